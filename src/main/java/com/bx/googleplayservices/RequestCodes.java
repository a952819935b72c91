package com.bx.googleplayservices;

// ===================================================================================================
// For the communication with the activities, a number of request codes need to be defined
// ===================================================================================================

public class RequestCodes {

	/**
	 * Fixed code for the dialog shown when the services are unavailable; it must differ from the
	 * codes below.
	 */
	public static final int REQUEST_ServicesNotAvaiableDialog		= 1919;
		
	public static int RC_SELECT_PLAYERS 						= 10000;
	public static int RC_INVITATION_INBOX						= 10001;
	public static int RC_WAITING_ROOM							= 10002;
	
	/**
	 * Screens are opened with startActivityForResult using these codes, so each must stay
	 * distinct.
	 */
	public static int REQUEST_ACHIEVEMENTS						= 11111;
	public static int REQUEST_LEADERBOARDS						= 22222;
	public static int REQUEST_ALL_LEADERBOARDS					= 33333;
}
