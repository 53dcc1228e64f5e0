// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package e3

interface b_2
