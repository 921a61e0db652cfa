/*
 * Names the HTTP statuses that a REST answer can carry, each value being the status number itself;
 * ADAPTER converts them, with UNKNOWN(0) as the identity value.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

/**
 * The HTTP status of a REST answer.
 */
enum class StatusCode(override val value: Int) : WireEnum {
  UNKNOWN(0),
  OK(200),
  BAD_REQUEST(400),
  UNAUTHORIZED(401),
  NOT_FOUND(404),
  INTERNAL_SERVER_ERROR(500),
  SERVICE_UNAVAILABLE(503),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StatusCode> = object : EnumAdapter<StatusCode>(StatusCode::class, PROTO_3, UNKNOWN) {
      // Searches the entries: 404 gives NOT_FOUND, while a status with no entry, such as 302,
      // gives null.
      override fun fromValue(value: Int): StatusCode? = entries.firstOrNull { it.value == value }
    }
  }
}
