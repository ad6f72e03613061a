/* Stand-in for the C++ runtime library libc++_shared.so that DmpBase loads first: on this host
 * the JVM's own runtime serves, so the library is empty. */
