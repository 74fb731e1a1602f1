package org.omg.CORBA;

/**
 * Stand-in for the Basic Object Adapter type of the ORB this code was written for. No served ORB
 * ships it, and VoyagerSDB only declares a field of this type and calls none of its members.
 */
public abstract class BOA {
}
