package app.util

/** The receiver under which the route table and the start reach the onboarding route and the permissions check. */
object CommonUtils
