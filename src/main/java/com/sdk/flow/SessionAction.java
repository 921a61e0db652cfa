package com.sdk.flow;

/**
 * Requests SDK data for the target, then waits in awaitingSdk. A missing builder throws
 * SecurityException without sending anything.
 */
public final class SessionAction extends BaseAction {

	public SessionAction(com.sdk.engine.Environment environment)  {
		super(environment);
	}

	@Override
	public final void execute() {
		com.sdk.ids.ComponentId sdkId = session.ids.sdkId();
		if (com.sdk.registry.BuilderRegistry.BUILDERS.containsKey(sdkId)) {
			com.sdk.sdk.SdkMessageBuilder sdkMessageBuilder =
					(com.sdk.sdk.SdkMessageBuilder) com.sdk.registry.BuilderRegistry.BUILDERS.get(sdkId);
			com.sdk.ids.ComponentId serviceId = session.ids.targetId();
			com.sdk.message.Message sdkMessage = sdkMessageBuilder.buildSdkRequest(serviceId);
			environment.send(sdkMessage);
			stateMachine.moveTo(session.states.awaitingSdk());
		} else {
			throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
		}

	}
}
