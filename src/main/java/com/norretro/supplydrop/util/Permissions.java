/*
 * Declares no fields or methods, and its body is empty.
 */
package com.norretro.supplydrop.util;

public class Permissions
{
}
