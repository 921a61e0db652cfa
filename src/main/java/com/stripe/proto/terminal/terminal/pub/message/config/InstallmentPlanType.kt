/*
 * Numbers installment plan kinds for Wire; its only entry is the unspecified value 0, which
 * ADAPTER encodes by value and decodes through fromValue.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

/**
 * The kind of an installment plan.
 */
enum class InstallmentPlanType(
  override val `value`: Int,
) : WireEnum {
  INSTALLMENT_PLAN_TYPE_UNSPECIFIED(0),
  ;

  companion object {
    /**
     * The unspecified entry is the proto3 identity value that an absent field decodes to.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<InstallmentPlanType> = object : EnumAdapter<InstallmentPlanType>(
      InstallmentPlanType::class,
      PROTO_3,
      INSTALLMENT_PLAN_TYPE_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): InstallmentPlanType? = InstallmentPlanType.fromValue(value)
    }

    /**
     * 0 gives INSTALLMENT_PLAN_TYPE_UNSPECIFIED, and any other number gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): InstallmentPlanType? = entries.firstOrNull { it.value == value }
  }
}
