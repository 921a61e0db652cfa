package com.stripe.logging.terminal.log

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import kotlin.reflect.KClass

/**
 * Makes the logger of a class, tagged with the class's simple name.
 */
class LoggerFactory {
    fun create(kClass: KClass<*>): SimpleLogger<ApplicationTrace, ApplicationTraceResult> =
        SimpleLogger(kClass.simpleName.toString())

    inline fun <reified T : Any> create(): SimpleLogger<ApplicationTrace, ApplicationTraceResult> = create(T::class)
}
