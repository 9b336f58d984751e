/**
 * Holds the version-history strings and the current-version line that Version prints.
 */
public class verconst {
	
	/**
	 * These four newer entries are typed Object, which println accepts directly, but reading them
	 * as String needs a cast.
	 */
	public static final Object VER_3_1_5 = "20101110->Add write list and map to file.";
	public static final Object VER_3_1_6 = "20101130->Add read list from file.";
	public static final Object VER_3_1_7 = "20110618->Add wappush encode .";
	public static final Object VER_3_1_8 = "20112228->Add alwayslifethread .";
	
	public static final String VER_3_1_4 = "20090916->Add Pub class of HTMLEncode mothed , block XSS attack . ";

	public static final String VER_3_1_3 = "20080925->Add 16byte encode for md5 . ";
	
	public static final String VER_3_1_2 = "20080703->Add verify ip address mothed and modify verify email address. ";
	
	public static final String VER_3_1_1 = "20080625->Get msgid return 00000000 when input parameter byte[]{0,0,0,0,0,0,0,0} ";
	
	public static final String VER_3_1_0 = "Add is only one application process on running for linux system.";
	
	/**
	 * Version.version prints this value; History does not include it.
	 */
	public static final String CUR_VER = "Current version 3.1.8 for jdk 1.5 .";

}
