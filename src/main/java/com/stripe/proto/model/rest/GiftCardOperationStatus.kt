/*
 * Maps the outcomes of a gift card operation to their protobuf numbers; ADAPTER encodes each entry
 * by its value and decodes through fromValue.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

/**
 * How a gift card operation ended.
 */
enum class GiftCardOperationStatus(
  override val `value`: Int,
) : WireEnum {
  status_unspecified(0),
  succeeded(1),
  failed(2),
  ;

  companion object {
    /**
     * status_unspecified is the proto3 identity value, the default a field of this type takes when
     * it is absent.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardOperationStatus> = object : EnumAdapter<GiftCardOperationStatus>(
      GiftCardOperationStatus::class,
      PROTO_3,
      status_unspecified
    ) {
      override fun fromValue(`value`: Int): GiftCardOperationStatus? = GiftCardOperationStatus.fromValue(value)
    }

    /**
     * Linear search over entries: 2 gives failed, and a number with no entry, such as 3, gives
     * null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): GiftCardOperationStatus? = entries.firstOrNull { it.value == value }
  }
}
