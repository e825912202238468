/*
 * Declares an empty, deprecated interface that adds no members to its implementers.
 */
package base;

@Deprecated public interface ContentBase {

}
