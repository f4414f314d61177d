/*
 * Stand-in for the sign-in service client (not rebuilt here): only the members PAAUserUtil calls.
 */
package com.eastcompeace.paapermit.value;

public class GetUserListResM {
}
