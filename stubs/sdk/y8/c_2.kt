// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package y8

interface c_2 : b_2
