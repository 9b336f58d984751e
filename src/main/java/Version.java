/**
 * Prints either the current version line or a release history from verconst to standard output,
 * chosen by the first command-line argument. main dispatches to version, History or Help, and all
 * printed text is constant.
 */
public class Version {
	/**
	 *  显示当前版本号码
	 * void
	 * <b>function:</b><i>显示当前版本号码  <br> 
	 * </i>
	 */
	public static void version() {
		System.out.println(verconst.CUR_VER);
	}
	/**
	 *  版本更新历史
	 */
	private static void History(){
			// The four newest entries come from verconst, while the older ones below are inline
			// literals whose text matches VER_3_1_4 down to VER_3_1_0.
			System.out.println(verconst.VER_3_1_8);
			System.out.println(verconst.VER_3_1_7);
			System.out.println(verconst.VER_3_1_6);
			System.out.println(verconst.VER_3_1_5);
			
			System.out.println("20090916->Add Pub class of HTMLEncode mothed , block XSS attack . ");

			System.out.println("20080925->Add 16byte encode for md5 . ");
			
			System.out.println("20080703->Add verify ip address mothed and modify verify email address. ");
			
			System.out.println("20080625->Get msgid return 00000000 when input parameter byte[]{0,0,0,0,0,0,0,0} ");
			
			System.out.println("Add is only one application process on running for linux system.");
	}
	/**
	 * void
	 * <b>function:</b><i>输出调用帮助  <br> 
	 * </i>
	 */
	private static void Help(){
			System.out.println("Input call parameter 'his' or 'cur'.");
	}
	/**
	 * 程序启动类
	 *void
	 * <b>function:</b><i>输出当前版本号码或者程序版本历史  <br>
	 * <b>@param args 参数为 CUR 显示当前版本号码，HIS 显示程序版本历史 <br>
	 * </i>
	 */
	public static void main(String[] args) {
		// Only args[0] is checked, case-insensitively, so "his" or "Cur" work and extra arguments
		// are ignored; an empty or unknown argument prints the usage line.
		if (args == null || args.length <= 0){
			Help();
		}else{
			if ("CUR".equalsIgnoreCase(args[0])){
				version();
			}else if ("HIS".equalsIgnoreCase(args[0])){
				History();
			}else{
				Help();
			}
		}
		
	}
	

}
