package game

/** One Colour Tap step ("NAME:COUNT"): the colour to tap and how many times. */
typealias ColorStep = app.game2.ColorInstruction
