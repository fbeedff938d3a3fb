package app.di

// The singleton component's one entry point, under the name BubbleGameScreen imports.
typealias SupabaseEntryPoint = entrypoint.AppEntryPoint
