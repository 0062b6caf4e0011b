/*
 * Declares an empty class with no fields or methods.
 */
package com.selladex.assemble.jobschedule;

public class JobScheduleUtils {
}
