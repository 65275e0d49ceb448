/*
 * Stand-in for the runtime library's video tool, which is not loaded here.
 */
package org.colos.ejs.library.utils;

public class VideoUtil {}
