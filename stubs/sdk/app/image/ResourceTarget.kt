// Another name for the Glide target of targets.ResourceTarget (Glide's CustomTarget).
package app.image

typealias ResourceTarget<T> = targets.ResourceTarget<T>
