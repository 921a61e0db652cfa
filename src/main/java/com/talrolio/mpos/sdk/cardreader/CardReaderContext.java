/*
 * Exposes what card reader code shares through getters only: reader configuration, terminal
 * details, connector settings and a data listener, plus two lookup maps. One map finds a connector
 * by its connector type, and the other finds an entry point handler by its entry point type.
 */
package com.talrolio.mpos.sdk.cardreader;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.talrolio.mpos.sdk.card.connectors.ConnectorSettings;
import com.talrolio.mpos.sdk.card.connectors.ConnectorType;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointType;
import com.support.config.ReaderConfig;
import com.support.entrypoint.EntryPointHandler;
import com.support.listener.DataListener;
import com.support.terminal.TerminalInfo;

import java.util.Map;

public interface CardReaderContext {

    Map<ConnectorType, CardConnector> getConnectors();

    ReaderConfig getConfig();

    TerminalInfo getTerminal();

    ConnectorSettings getConnectorSettings();

    DataListener getDataListener();

    Map<EntryPointType, EntryPointHandler> getEntryPoints();
}
