// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package w8

interface a_2
