package cn.quarovia.nativelibs

/**
 * Holds the device identity and session values an auth test reads; all are compile-time constants
 * and are empty strings until filled in.
 */
class Constants
      {
       companion object {
       	//AuthTest
   		// Put the SN of the device to be tested here, pay attention to uppercase letters
       	const val deviceSn =  ""
       	//Put the DID of the device to be tested here, pay attention to uppercase letters
       	const val deviceDid = ""
       	//Put the session serveraddr sessiontoken of the authorized device here, pay attention to capitalization
       	const val deviceTMSAddress = ""
       	//Put the session apptype sessiontoken of the authorized device here, pay attention to capitalization
       	const val deviceAppType = ""
       	//Put the session initstring sessiontoken of the authorized device here, pay attention to capitalization
       	const val deviceInitString = ""}
      }
