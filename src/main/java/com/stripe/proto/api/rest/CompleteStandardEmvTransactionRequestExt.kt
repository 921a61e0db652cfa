/*
 * Flattens a CompleteStandardEmvTransactionRequest into OkHttp query parameters, URL-encoded form
 * fields or multipart form parts. It also offers a property lookup that masks sensitive values.
 * Each writer adds one entry per non-null field, naming it by the proto field name combined with
 * the caller's context through wrapWith, and returns the same builder for chaining. Unlike the
 * message's toString and redact, these writers emit card_action_result,
 * second_generate_application_cryptogram and client_secret with their actual values.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

public object CompleteStandardEmvTransactionRequestExt {
  public fun HttpUrl.Builder.addCompleteStandardEmvTransactionRequest(
    message: CompleteStandardEmvTransactionRequest,
    context: String,
  ): HttpUrl.Builder {
    // A null field is skipped entirely rather than sent as an empty parameter. toString on a
    // String returns the string itself.
    message.id?.apply {
      addQueryParameter("id".wrapWith(context), this.toString())
    }

    message.card_action_result?.apply {
      addQueryParameter("card_action_result".wrapWith(context), this.toString())
    }

    message.second_generate_application_cryptogram?.apply {
      addQueryParameter("second_generate_application_cryptogram".wrapWith(context),
          this.toString())
    }

    message.client_secret?.apply {
      addQueryParameter("client_secret".wrapWith(context), this.toString())
    }

    return this
  }

  /**
   * Adds fields in the same order and under the same names as the query-parameter writer, so both
   * request styles carry identical keys.
   */
  public fun FormBody.Builder.addCompleteStandardEmvTransactionRequest(message:
      CompleteStandardEmvTransactionRequest, context: String): FormBody.Builder {
    message.id?.apply {
      add("id".wrapWith(context), this.toString())
    }

    message.card_action_result?.apply {
      add("card_action_result".wrapWith(context), this.toString())
    }

    message.second_generate_application_cryptogram?.apply {
      add("second_generate_application_cryptogram".wrapWith(context), this.toString())
    }

    message.client_secret?.apply {
      add("client_secret".wrapWith(context), this.toString())
    }

    return this
  }

  /**
   * Each field becomes its own plain form-data part, with no file name or content type.
   */
  public fun MultipartBody.Builder.addCompleteStandardEmvTransactionRequest(message:
      CompleteStandardEmvTransactionRequest, context: String): MultipartBody.Builder {
    message.id?.apply {
      addFormDataPart("id".wrapWith(context), this.toString())
    }

    message.card_action_result?.apply {
      addFormDataPart("card_action_result".wrapWith(context), this.toString())
    }

    message.second_generate_application_cryptogram?.apply {
      addFormDataPart("second_generate_application_cryptogram".wrapWith(context), this.toString())
    }

    message.client_secret?.apply {
      addFormDataPart("client_secret".wrapWith(context), this.toString())
    }

    return this
  }

  /**
   * Matches on the property reference itself. The three redacted properties return the fixed
   * marker, and id or any other property is read from message unchanged.
   */
  public fun KProperty1<CompleteStandardEmvTransactionRequest, *>.getSanitizedProperty(message:
      CompleteStandardEmvTransactionRequest): Any? = when (this) {
    CompleteStandardEmvTransactionRequest::card_action_result -> "__redacted__"
    CompleteStandardEmvTransactionRequest::second_generate_application_cryptogram -> "__redacted__"
    CompleteStandardEmvTransactionRequest::client_secret -> "__redacted__"
    else -> get(message)
  }
}
