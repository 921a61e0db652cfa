package com.stripe.stripeterminal.internal.common.resourcerepository

/**
 * The payment service's REST resources, as the reader's operations call them; the server behind
 * it is outside this program.
 */
interface ResourceRepository
