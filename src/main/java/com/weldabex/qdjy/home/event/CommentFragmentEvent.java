/*
 * An empty class with no fields or methods; an instance carries only its type.
 */
package com.weldabex.qdjy.home.event;

public class CommentFragmentEvent {
}
