package com.stripe.stripeterminal.internal.common.adapter

import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.Job

/** Cancels the job that [property] holds and puts [job] in its place. */
internal fun cancelAndSet(property: KMutableProperty0<Job?>, job: Job?) {
    property.get()?.cancel()
    property.set(job)
}
