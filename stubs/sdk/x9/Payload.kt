// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package x9

interface Payload
