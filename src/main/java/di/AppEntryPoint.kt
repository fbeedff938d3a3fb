package di

// The singleton component's one entry point, under the names its Kotlin callers import.
typealias AppEntryPoint = entrypoint.AppEntryPoint
typealias SupabaseEntryPoint = entrypoint.AppEntryPoint
