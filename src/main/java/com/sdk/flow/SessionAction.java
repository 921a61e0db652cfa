/*
 * Looks up the SDK message builder under the session's SDK id, sends an SDK request to the target
 * and waits for the SDK's answer. If no builder is registered, it throws SecurityException without
 * sending anything or changing state.
 */
package com.sdk.flow;

public final class SessionAction extends BaseAction {

	public SessionAction(com.s.environment.Environment environment)  {
		super(environment);
	}

	@Override
	public final void execute() {
		com.s.keys.KeyReference sdkId = session.ids.sdkId();
		if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(sdkId)) {
			com.sdk.sdk.SdkMessageBuilder sdkMessageBuilder =
					(com.sdk.sdk.SdkMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(sdkId);
			com.s.keys.KeyReference targetId = session.ids.targetId();
			com.s.message.ProcessMessage sdkMessage = sdkMessageBuilder.buildSdkRequest(targetId);
			environment.send(sdkMessage);
			stateMachine.moveTo(session.states.awaitingSdk());
		} else {
			throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
		}

	}
}
