/*
 * Wire proto3 messages for the local-payment-method settings. PaymentMethodSpecs lists specs,
 * LpmConfig lists method type strings, and each PaymentMethodSpec nests a chain of one-field
 * messages (NextActionSpec, ConfirmResponseStatusSpecs, ConfirmOnMobileDevice, MobilePaymentLink,
 * UrlSpec) that ends at a path string. Each message's ADAPTER encodes and decodes it, and decoding
 * runs from the outer adapter down the chain, with each nested message decoded by its own adapter.
 * Every adapter except PaymentMethodSpec's comes from singleFieldAdapter or repeatedFieldAdapter,
 * which keep their one field under tag 1. Messages always carry ByteString.EMPTY as unknown
 * fields, so a decode and re-encode drops any tag these adapters do not read.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * How the terminal shows a local (non-card) payment method of one [type], as the payment
 * service's settings give it: here, where the QR image's URL is found in a confirm response.
 */
data class PaymentMethodSpec(
    val type: String = "",
    val next_action_spec: NextActionSpec? = null,
) : Message<PaymentMethodSpec, Nothing>(ADAPTER, ByteString.EMPTY) {
    /**
     * Hidden from Kotlin and always throws, because the builder type is Nothing; use the data
     * class's copy to change a field.
     */
    @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    /**
     * Tag 1 holds a ConfirmResponseStatusSpecs; when that is null it is left out of the bytes and
     * decodes back as null.
     */
    data class NextActionSpec(val confirm_response_status_specs: ConfirmResponseStatusSpecs? = null) :
        Message<NextActionSpec, Nothing>(ADAPTER, ByteString.EMPTY) {
        @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw UnsupportedOperationException()

        companion object {
            // @JvmField lets Java read ADAPTER as a plain static field of the class.
            @JvmField
            val ADAPTER = singleFieldAdapter(NextActionSpec::class, ConfirmResponseStatusSpecs.ADAPTER,
                { it.confirm_response_status_specs }, ::NextActionSpec)
        }
    }

    data class ConfirmResponseStatusSpecs(val confirm_on_mobile_device: ConfirmOnMobileDevice? = null) :
        Message<ConfirmResponseStatusSpecs, Nothing>(ADAPTER, ByteString.EMPTY) {
        @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw UnsupportedOperationException()

        companion object {
            @JvmField
            val ADAPTER = singleFieldAdapter(ConfirmResponseStatusSpecs::class, ConfirmOnMobileDevice.ADAPTER,
                { it.confirm_on_mobile_device }, ::ConfirmResponseStatusSpecs)
        }
    }

    data class ConfirmOnMobileDevice(val mobile_payment_link: MobilePaymentLink? = null) :
        Message<ConfirmOnMobileDevice, Nothing>(ADAPTER, ByteString.EMPTY) {
        @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw UnsupportedOperationException()

        companion object {
            @JvmField
            val ADAPTER = singleFieldAdapter(ConfirmOnMobileDevice::class, MobilePaymentLink.ADAPTER,
                { it.mobile_payment_link }, ::ConfirmOnMobileDevice)
        }
    }

    /**
     * qr_image_url_png is not the URL itself but a UrlSpec that says where to find it.
     */
    data class MobilePaymentLink(val qr_image_url_png: UrlSpec? = null) :
        Message<MobilePaymentLink, Nothing>(ADAPTER, ByteString.EMPTY) {
        @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw UnsupportedOperationException()

        companion object {
            @JvmField
            val ADAPTER = singleFieldAdapter(MobilePaymentLink::class, UrlSpec.ADAPTER,
                { it.qr_image_url_png }, ::MobilePaymentLink)
        }
    }

    /** Where a URL is found: [intent_path] is its path inside the next action's data. */
    data class UrlSpec(val intent_path: String? = null) : Message<UrlSpec, Nothing>(ADAPTER, ByteString.EMPTY) {
        @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw UnsupportedOperationException()

        companion object {
            // Uses the plain STRING adapter, so an empty path is still written, with tag and zero
            // length; only null is left out, unlike PaymentMethodSpec.type.
            @JvmField
            val ADAPTER = singleFieldAdapter(UrlSpec::class, ProtoAdapter.STRING, { it.intent_path }, ::UrlSpec)
        }
    }

    companion object {
        /**
         * Written out by hand because this message has two fields, which the one-field factories
         * cannot express.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentMethodSpec> = object : ProtoAdapter<PaymentMethodSpec>(
            FieldEncoding.LENGTH_DELIMITED, PaymentMethodSpec::class, typeUrl(PaymentMethodSpec::class), Syntax.PROTO_3,
            null, SOURCE_FILE,
        ) {
            // Must count exactly what encode writes: type only when it is not the proto3 default
            // "", and next_action_spec only when it is not null. For example, type "" with no spec
            // gives 0 bytes, and type "x" adds 3 (tag byte, length byte, one character).
            override fun encodedSize(value: PaymentMethodSpec): Int =
                (if (value.type != "") STRING.encodedSizeWithTag(1, value.type) else 0) +
                    NextActionSpec.ADAPTER.encodedSizeWithTag(2, value.next_action_spec)

            // Field 1 goes before field 2, in tag order.
            override fun encode(writer: ProtoWriter, value: PaymentMethodSpec) {
                if (value.type != "") STRING.encodeWithTag(writer, 1, value.type)
                NextActionSpec.ADAPTER.encodeWithTag(writer, 2, value.next_action_spec)
            }

            // Starts from the proto3 defaults, so a missing type decodes as "" and a missing spec
            // as null.
            override fun decode(reader: ProtoReader): PaymentMethodSpec {
                var type = ""
                var nextActionSpec: NextActionSpec? = null
                // A repeated tag keeps the last value read; any other tag is read past and
                // dropped.
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> type = STRING.decode(reader)
                        2 -> nextActionSpec = NextActionSpec.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PaymentMethodSpec(type, nextActionSpec)
            }

            // Returns the message as it is, so no field is treated as redacted.
            override fun redact(value: PaymentMethodSpec): PaymentMethodSpec = value
        }
    }
}

/**
 * The specs of all the local payment methods that the payment service's settings give.
 */
data class PaymentMethodSpecs(val payment_method_specs: List<PaymentMethodSpec> = emptyList()) :
    Message<PaymentMethodSpecs, Nothing>(ADAPTER, ByteString.EMPTY) {
    @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val ADAPTER = repeatedFieldAdapter(PaymentMethodSpecs::class, PaymentMethodSpec.ADAPTER,
            { it.payment_method_specs }, ::PaymentMethodSpecs)
    }
}

/**
 * The local-payment-method settings: the types whose QR image is found through their spec.
 */
data class LpmConfig(val luxe_enabled_payment_method_types: List<String> = emptyList()) :
    Message<LpmConfig, Nothing>(ADAPTER, ByteString.EMPTY) {
    @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val ADAPTER = repeatedFieldAdapter(LpmConfig::class, ProtoAdapter.STRING,
            { it.luxe_enabled_payment_method_types }, ::LpmConfig)
    }
}

/**
 * The .proto path given to every adapter as its source file; the code here never reads it when
 * encoding or decoding.
 */
private const val SOURCE_FILE = "lpm_ui_platform/terminal/payment_method_spec.proto"

/**
 * Ends in the class's simple name, so a nested message such as UrlSpec gets just "UrlSpec",
 * without the outer PaymentMethodSpec name.
 */
private fun typeUrl(type: KClass<*>) =
    "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.${type.simpleName}"

/** The adapter of a message whose one field, tag 1, is [field]; unknown fields are skipped. */
private fun <M : Any, F : Any> singleFieldAdapter(type: KClass<M>, field: ProtoAdapter<F>, get: (M) -> F?, make: (F?) -> M): ProtoAdapter<M> =
    object : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type, typeUrl(type), Syntax.PROTO_3, null, SOURCE_FILE) {
        // Wire's sizing and encoding with a tag write nothing for a null value, so a message whose
        // field is null is 0 bytes.
        override fun encodedSize(value: M): Int = field.encodedSizeWithTag(1, get(value))

        override fun encode(writer: ProtoWriter, value: M) = field.encodeWithTag(writer, 1, get(value))

        override fun decode(reader: ProtoReader): M {
            var fieldValue: F? = null
            // Reads every tag in the message. A second tag 1 overwrites the first, and a message
            // with no tag 1 comes back as make(null).
            reader.forEachTag { tag -> if (tag == 1) fieldValue = field.decode(reader) else reader.readUnknownField(tag) }
            return make(fieldValue)
        }

        override fun redact(value: M): M = value
    }

/** The adapter of a message whose one field, tag 1, repeats [field]; unknown fields are skipped. */
private fun <M : Any, F : Any> repeatedFieldAdapter(type: KClass<M>, field: ProtoAdapter<F>, get: (M) -> List<F>, make: (List<F>) -> M): ProtoAdapter<M> =
    object : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type, typeUrl(type), Syntax.PROTO_3, null, SOURCE_FILE) {
        // asRepeated writes each element under tag 1 as its own record, not packed, so an empty
        // list gives 0 bytes.
        override fun encodedSize(value: M): Int = field.asRepeated().encodedSizeWithTag(1, get(value))

        override fun encode(writer: ProtoWriter, value: M) = field.asRepeated().encodeWithTag(writer, 1, get(value))

        override fun decode(reader: ProtoReader): M {
            val values = mutableListOf<F>()
            // Each tag 1 appends one element in wire order; for example, three tag-1 strings
            // decode as a three-element list.
            reader.forEachTag { tag -> if (tag == 1) values += field.decode(reader) else reader.readUnknownField(tag) }
            return make(values)
        }

        // As in PaymentMethodSpec's adapter, no field is redacted.
        override fun redact(value: M): M = value
    }
