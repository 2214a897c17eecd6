/*
 * Declares data access operations for WorkSpec records keyed by string id: lookup, insert and
 * delete, state and schedule updates, and queries by tag, name, running status and limit.
 */
package app.core;

import java.util.List;

public interface WorkSpecDao {

    /**
     * Accepts any number of ids, so several records can move to the same state in one call.
     */
    int updateState(androidx.work.WorkInfo.State state, String... ids);

    List<WorkSpec> getAllWorkSpecs();

    List<String> getAllWorkSpecIds();

    int updateNextScheduleTime(String id, long nextRunTime);

    List<String> getTagsForWorkSpecId(String id);

    List<WorkSpec.WorkInfo> getWorkInfosForTag(String tag);

    androidx.work.WorkInfo.State getStateById(String id);

    List<WorkSpec> getWorkSpecsByLimit(int limit);

    WorkSpec getWorkSpec(String id);

    int countWorkSpecsByName(String name);

    void deleteWorkSpec(String id);

    void insertWorkSpec(WorkSpec workSpec);

    List<String> getNamesForWorkSpecId(String id);

    List<androidx.work.Data> getInputsForWorkSpec(String id);

    int countCompletedWorkSpecs(String id);

    void setPeriodStartTime(String id, long periodStartTime);

    List<WorkSpec> getRunningWorkSpecs();

    void setOutput(String id, androidx.work.Data output);

    int countAllWorkSpecs();
}
