/*
 * Numbers installment intervals for Wire; its only entry is the unspecified value 0, which ADAPTER
 * encodes by value and decodes through fromValue.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

/**
 * How often an installment is paid.
 */
enum class InstallmentPlanInterval(
  override val `value`: Int,
) : WireEnum {
  INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED(0),
  ;

  companion object {
    /**
     * The unspecified entry is the proto3 identity value that an absent field decodes to.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<InstallmentPlanInterval> = object : EnumAdapter<InstallmentPlanInterval>(
      InstallmentPlanInterval::class,
      PROTO_3,
      INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): InstallmentPlanInterval? = InstallmentPlanInterval.fromValue(value)
    }

    /**
     * 0 gives INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED; every other number gives null, because there
     * is only one entry.
     */
    @JvmStatic
    fun fromValue(`value`: Int): InstallmentPlanInterval? = entries.firstOrNull { it.value == value }
  }
}
