/*
 * Marks a five-argument function type with contravariant inputs; it declares no invoke operator.
 */
package functiontypes

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {

}
