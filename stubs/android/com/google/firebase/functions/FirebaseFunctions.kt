// STAND-IN for Firebase Functions (com.google.firebase.functions, not served on Maven Central): the
// app only builds and hands on an instance, so the stand-in has no members beyond getting one. It
// needs no FirebaseApp, as this machine has no Firebase project.
package com.google.firebase.functions

class FirebaseFunctions private constructor() {
    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}
