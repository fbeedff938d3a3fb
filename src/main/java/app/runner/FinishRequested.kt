package app.runner

typealias FinishRequested = app.game.FinishRequested
