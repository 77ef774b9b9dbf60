package game.task;

import gametask.GameTask;
import app.device.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a list of GameTask objects in order. Each task receives this chain and calls next() to hand
 * over to the following task. After the last task, next() logs, clears and drops the list, and
 * later next or addTask calls do nothing. The builder passes its own list in.
 */
public class TaskChain implements GameTask.Chain {

    private String tag = "GameTask-FirstSceneChain";

    private List<GameTask> tasks;
    private int index = 0;

    public TaskChain(List<GameTask> tasks) {

        this.tasks = tasks;
    }


    @Override
    public void next() {

        if (tasks == null) {
            return;
        }
        if (tasks.isEmpty()) {
            return;
        }
        if (index < tasks.size()) {
            GameTask task = tasks.get(index);
            // Advanced before execute, so a task that calls next() inside execute moves on instead
            // of rerunning itself.
            index++;
            task.execute(this);
        } else {
            finish();
        }
    }


    public void addTask(GameTask task) {
        if (tasks != null) {
            tasks.add(task);
        }
    }


    private void finish() {
        Logger2.logDebug(tag, "所有任务执行完毕");
        tasks.clear();
        tasks = null;
    }


    public static class TaskChainBuilder {

        private List<GameTask> pendingTaskList;

        public TaskChainBuilder() {
            pendingTaskList = new ArrayList<>();
        }

        public TaskChainBuilder add(GameTask task) {
            pendingTaskList.add(task);
            return this;
        }


        public TaskChain build() {
            return new TaskChain(pendingTaskList);
        }

    }


}
