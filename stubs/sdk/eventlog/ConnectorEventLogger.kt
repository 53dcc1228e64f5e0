// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package eventlog

import connector.AnalyticsConnector

class ConnectorEventLogger(val connector: AnalyticsConnector)
