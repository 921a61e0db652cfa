package com.stripe.crpcclient

/** Gives the context that RPC requests carry; an RPC client without one passes an empty provider. */
interface CrpcRequestContextProvider
