/*
 * Declares an empty final class with no constants or members.
 */
package com.mivorio.dev184849.app300255;

public final class RssConstants{
}
