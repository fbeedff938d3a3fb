// STAND-IN for Firebase Functions' Kotlin extension (not served on Maven Central): `Firebase.functions`.
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
