package P

import app.compose.ComposableLambda

/** ComposableLambda under the shrinker's name that the Java lambda caches (ScreenKeys, AlarmKeys) build. */
class b_2(tracked: Boolean, key: Int, block: Any) : ComposableLambda(tracked, key, block)
