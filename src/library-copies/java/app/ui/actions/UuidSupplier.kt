/*
 * Offers three shared no-argument suppliers, chosen by a private kind code. RANDOM_UUID yields a
 * new random UUID string on each call, while NULL_ONE and NULL_TWO always yield null.
 */
package app.ui.actions

import java.util.UUID

internal class UuidSupplier private constructor(
  private val kind: Int,
) : () -> Any? {
  override fun invoke() = when (kind) {
    KIND_RANDOM_UUID -> UUID.randomUUID().toString()
    KIND_NULL_A -> null
    KIND_NULL_B -> null
    else -> null
  }
  companion object {
    private const val KIND_RANDOM_UUID = 0
    private const val KIND_NULL_A = 1
    private const val KIND_NULL_B = 2

    val RANDOM_UUID = UuidSupplier(KIND_RANDOM_UUID)
    val NULL_ONE: UuidSupplier = UuidSupplier(KIND_NULL_A)
    val NULL_TWO: UuidSupplier = UuidSupplier(KIND_NULL_B)
  }
}
