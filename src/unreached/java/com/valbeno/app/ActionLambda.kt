/*
 * Zero-argument action that calls callback with 0, 1 or 2 by matching id, and with o0.c0_2.L for
 * any other id; the callback's result is dropped.
 */
package com.valbeno.app

public class ActionLambda : Function0<Unit> {
  private val id: Int

  private val callback: (Any?) -> Any?

  public constructor(id: Int, callback: (Any?) -> Any?) {
    this.id = id
    this.callback = callback
  }

  public override operator fun invoke() {
    when (id) {
      0 -> callback.invoke(0)
      1 -> callback.invoke(1)
      2 -> callback.invoke(2)
      else -> callback.invoke(o0.c0_2.L)
    }
  }
}
