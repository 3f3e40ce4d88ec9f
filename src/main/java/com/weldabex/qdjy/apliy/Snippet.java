/*
 * Declares an empty main method, so running the class does nothing.
 */
package com.weldabex.qdjy.apliy;

public class Snippet {

	 public static void main(String[] args) {
	  }

}
