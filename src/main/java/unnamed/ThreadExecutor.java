/*
 * Executor that runs each command on a new, unpooled thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ThreadExecutor implements Executor{
	@Override
	public void execute(Runnable command) {
		new Thread(command).start();
	}
}
