// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package k5

interface ObservableTarget
