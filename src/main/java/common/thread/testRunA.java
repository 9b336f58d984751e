/*
 * Defines a task that prints the thread that built it and the thread that runs it, then sleeps
 * three times for 30 s each.
 */
package common.thread;

public class testRunA implements Runnable {
	
	private String name;
	private int cnt;
	
	public testRunA(String name){
		this.name = name;
		// This runs on the constructing thread, so it prints that thread's name, not a pool
		// worker's.
		System.out.println(Thread.currentThread().getName() +" be created."+this.name);
	}
	@Override
	public void run() {
		System.out.println(Thread.currentThread().getName() +" be called."+this.name);
		// cnt is per instance and is never reset, and an interrupted sleep still counts as a pass.
		while(cnt<3){
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			cnt++;
			System.out.println(Thread.currentThread().getName());
		}
		System.out.println(Thread.currentThread().getName() + "over");
	}

}
