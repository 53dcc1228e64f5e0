// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package e5

interface p_2 {
    val i: Task

    interface Task {
        fun a()
    }
}
