/*
 * Drives MainController through a recording MainUi to check three things: the task list op is
 * posted with the logged-in account, its records reach both the screen and MyTaskService, and a
 * refused reload reports the server's message while still showing what was stored. Each test logs
 * in and primes the op. It then calls setDisplay, init and attach in that order, and only then
 * calls loadTasks through the callback the controller handed over in setCallback.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.MainController;
import com.welvitix.inspect.database.service.MyTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * I1: the inspection list (/inspect/list, inspect.MainActivity) downloads the account's tasks through MainController,
 * stores them in the local database and shows them; platform type 1 posts equiCheck_equiCheckAppGetTasksBO_bo.
 */
@RunWith(RobolectricTestRunner.class)
public class I1InspectTasksTest extends LoggedInSupport {

    /**
     * Builds one task record in the shape the task op returns. taskCode is derived from the id, so
     * task(11, …) carries "T11", and counts passes through unchanged.
     */
    static Map<String, Object> task(long id, String name, int counts) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("checkTaskHId", id);
        t.put("account", ACCOUNT);
        t.put("taskName", name);
        t.put("taskCode", "T" + id);
        t.put("counts", counts);
        return t;
    }

    /** The list screen's side of MainController: what it was told to show. */
    static class TaskListUi implements MainController.MainUi {
        /**
         * Set by the controller during attach, so it is non-null before the tests call loadTasks
         * through it.
         */
        MainController.MainCallback callback;
        /**
         * Stays null until showTasks runs, which is what waitFor polls on. A test resets it to
         * null before a second load so it can tell the new delivery from the old one.
         */
        List<MyTask> shown;
        final List<String> errors = new ArrayList<>();

        @Override public void showTasks(List<MyTask> tasks) { shown = tasks; }
        @Override public void setCallback(MainController.MainCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean show) { }
        @Override public void showError(String error) { errors.add(error); }
    }

    @Test
    public void tasksAreDownloadedStoredAndShown() {
        login();
        server.put("equiCheck_equiCheckAppGetTasksBO_bo", Arrays.asList(task(11, "一号楼巡检", 3), task(12, "二号楼巡检", 1)));
        AppCompatActivity host = host();
        MainController controller = new MainController();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        TaskListUi ui = new TaskListUi();
        controller.attach(ui);

        ui.callback.loadTasks();
        waitFor(() -> ui.shown != null);

        // The first request of the op must carry the logged-in account.
        assertEquals(ACCOUNT, server.received("equiCheck_equiCheckAppGetTasksBO_bo").get(0).get("account"));
        assertEquals(2, ui.shown.size());
        List<String> names = new ArrayList<>();
        for (MyTask t : ui.shown) names.add(t.getTaskName());
        assertTrue(names.containsAll(Arrays.asList("一号楼巡检", "二号楼巡检")));
        // Reads the store directly: two records for ACCOUNT show the download was written to the
        // database and not only handed to the UI.
        assertEquals(2, MyTaskService.getInstance(RuntimeEnvironment.getApplication()).loadAllBy(ACCOUNT).size());
        controller.dettach(ui); // off the event bus, as the screen leaves it
    }

    @Test
    public void aRefusedDownloadStillShowsTheStoredTasks() {
        login();
        server.put("equiCheck_equiCheckAppGetTasksBO_bo", Arrays.asList(task(21, "门诊巡检", 2)));
        MainController controller = new MainController();
        controller.setDisplay(new AndroidDisplay(host()));
        controller.init();
        TaskListUi ui = new TaskListUi();
        controller.attach(ui);
        ui.callback.loadTasks();
        waitFor(() -> ui.shown != null);

        // Reseeding the op with status 1 turns the next load into a refusal. The test then expects
        // the message as the first error and the single task from the first download still shown.
        server.seed("{\"ops\":{\"equiCheck_equiCheckAppGetTasksBO_bo\":{\"template\":{\"status\":1,\"message\":\"计划未发布\"}}}}");
        // Cleared so the wait below only ends on the reload's own showTasks call.
        ui.shown = null;
        ui.callback.loadTasks();
        waitFor(() -> ui.shown != null);
        assertEquals("计划未发布", ui.errors.get(0));
        assertEquals(1, ui.shown.size());
        assertEquals("门诊巡检", ui.shown.get(0).getTaskName());
        controller.dettach(ui);
    }
}
