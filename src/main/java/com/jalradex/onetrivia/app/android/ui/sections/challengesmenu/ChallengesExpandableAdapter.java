package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.model.ChallengeMenuHeaderModel;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view.ChallengeMenuView;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view.PlaceholderChallengeView;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for challenge groups. Children are kept in childrenByGroup by integer key: some methods
 * use the group id as the key and some use the group position, as noted on each.
 */
public class ChallengesExpandableAdapter extends BaseExpandableListAdapter {
    private static final Logger logger = Logger.forClass(ChallengesExpandableAdapter.class);
    /**
     * Группы headers
     */
    private List<ChallengeMenuHeaderModel> groups = new ArrayList<>();
    /**
     * Данные детей
     */
    private Map<Integer, List<Challenge>> childrenByGroup = new HashMap<>();
    /**
     * Колбэки
     */
    private ChallengeMenuCallback callback;

    private static final int GROUP_TYPE = 0;

    private static final int CHILD_TYPE = 1;

    /**
     * Контекст
     */
    private Context context;


    /**
     * Обновить данные
     */
    public void updateData(List<ChallengeMenuHeaderModel> topList, Map<Integer, List<Challenge>> childList) {
        // Keeps the caller's list and map themselves, and null becomes empty. It does not notify,
        // so the caller must call notifyDataSetChanged.
        this.groups = topList != null ? topList : new ArrayList<>();
        this.childrenByGroup = childList != null ? childList : new HashMap<>();
    }

    /**
     * Конструктор
     * @param context - контекст
     * @param topList - данные groups
     * @param childList - данные детей
     */
    public ChallengesExpandableAdapter(Context context, List<ChallengeMenuHeaderModel> topList, Map<Integer, List<Challenge>> childList) {
        this.context = context;
        // Same null handling as updateData: null becomes an empty list or map.
        this.groups = topList != null ? topList : new ArrayList<>();
        this.childrenByGroup = childList != null ? childList : new HashMap<>();
    }


    /**
     * Возвращает view для группы
     *
     * @param groupPosition - позиция группы в листе
     * @param isExpanded    - параметр развернутой или свернутой группы
     * @param convertView   - View для переиспользования
     * @param parent        - ViewGroup
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A group with a non-empty child list under its position key gets a header with text. Any
        // other group gets a fresh no-items view, and convertView is ignored.
        if (getGroupType(groupPosition) == CHILD_TYPE) {
            ChallengeMenuHeaderModel headerModel = (ChallengeMenuHeaderModel) getGroup(groupPosition);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.challenge_menu_header_view, null);
            }
            GroupQuizzTextView headerText = (GroupQuizzTextView) convertView.findViewById(R.id.challenge_menu_header_text);
            headerText.setText(headerModel.getHeader());
        } else if (getGroupType(groupPosition) == GROUP_TYPE) {
            convertView = View.inflate(context, R.layout.challenge_menu_group_type_no_items_view, null);
        }
        return convertView;
    }

    /**
     * Метод для получении группы по позиции
     *
     * @param groupPosition - позиция
     * @return группу
     */
    @Override
    public Object getGroup(int groupPosition) {
        // When groups is empty this returns the Integer 0, not a ChallengeMenuHeaderModel.
        return !groups.isEmpty() ? groups.get(groupPosition) : 0;
    }

    /**
     * Вернуть id группы
     *
     * @param groupPosition - позиция
     * @return id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds reports false to match.
        return groupPosition;
    }

    /**
     * Возвращает количество групп
     *
     * @return количество групп
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Получить view ребенка
     *
     * @param groupPosition -  позиция группы
     * @param childPosition - позиция ребенка
     * @param isLastChild   - флаг последнего или нет
     * @param convertView   - view для переиспользования
     * @param parent        - ViewGroup
     * @return View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Challenge challengeItem =(Challenge) getChild(groupPosition, childPosition);
        View view = convertView;
        // The child type depends only on the group position. Group 0 binds a ChallengeMenuView
        // with the tag set and the flag true; group 1 may show a placeholder. For any other group
        // the type is -1 and convertView is returned unchanged, which may be null.
        if (getChildType(groupPosition, childPosition) == GROUP_TYPE) {
            view = view == null ? new ChallengeMenuView(context) : view;
            ((ChallengeMenuView) view).setTag(childPosition);
            ((ChallengeMenuView) view).bind(challengeItem, true);
            ((ChallengeMenuView) view).setRootColor(childPosition);
            ((ChallengeMenuView) view).setCallback(callback);
        } else if (getChildType(groupPosition, childPosition) == CHILD_TYPE) {
            // An id of -1 marks a placeholder item, and a new PlaceholderChallengeView is built
            // each time.
            if (challengeItem.getId() == -1) {
                view = new PlaceholderChallengeView(context, false);
            } else {
                // A recycled placeholder cannot be cast to ChallengeMenuView, so it is replaced
                // with a new view.
                view = view instanceof PlaceholderChallengeView || view == null ? new ChallengeMenuView(context) : view;
                ((ChallengeMenuView) view).bind(challengeItem, false);
                ((ChallengeMenuView) view).setRootColor(childPosition);
                ((ChallengeMenuView) view).setCallback(callback);
            }
        }
        return view;
    }

    /**
     * Получить ребенка по позиции
     *
     * @param groupPosition - позиция группы
     * @param childPosition - позиция ребенка
     * @return ребенка
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        logger.log("getChild groupPosition: " + groupPosition + ", childPosition: " + childPosition + ", childDataList: " + childrenByGroup.size() + ", childGroupsList: " + groups.size());

        // The lookup key is the group's id, not its position. A missing or empty list yields a new
        // Challenge() instead of indexing.
        return childrenByGroup.get(groups.get(groupPosition).getId()) != null && !childrenByGroup.get(groups.get(groupPosition).getId()).isEmpty() ?
                childrenByGroup.get(groups.get(groupPosition).getId()).get(childPosition) : new Challenge();
    }

    /**
     * Получить id ребенка
     *
     * @param groupPosition - позиция группы
     * @param childPosition - позиция ребенка
     * @return id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Получить размер списка детей
     *
     * @param groupPosition - позиция группы
     * @return размер списка
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // A position past the end of groups counts 0 children.
        if (groups.size() > groupPosition) {
            // Children are counted only when the map holds a key equal to the group id. For
            // example, a group with id 5 is counted when key 5 exists, whatever the map size.
            if (childrenByGroup.containsKey(groups.get(groupPosition).getId())) {
                size = childrenByGroup.get(groups.get(groupPosition).getId()) != null ? childrenByGroup.get(groups.get(groupPosition).getId()).size() : 0;
            }
        }

        return size;
    }

    /**
     * Возвращает ли метод id постоянными
     *
     * @return результат
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Имплементация данного метода нужна, чтобы ребенка можно было выбирать
     *
     * @param groupPosition - позиция группы
     * @param childPosition - позиция ребенка
     * @return ответ на вопрос можно ли выбирать
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Получить тип ребенка
     *
     * @param groupPosition - позиция группы
     * @param childPosition - позиция ребенка
     * @return тип
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Only group positions 0 and 1 map to types 0 and 1. Any other position gives -1, outside
        // the 2 types reported by getChildTypeCount.
        int type = -1;
        if (groupPosition == 0) {
            type = 0;
        } else if (groupPosition == 1) {
            type = 1;
        }
        return type;
    }

    /**
     * ПОлучить тип группы
     *
     * @param groupPosition - позиция группы
     * @return тип
     */
    @Override
    public int getGroupType(int groupPosition) {
        // The key here is the group position. CHILD_TYPE means the group has children and shows a
        // header, and GROUP_TYPE means the empty view.
        return childrenByGroup.get(groupPosition) != null && !childrenByGroup.get(groupPosition).isEmpty() ? CHILD_TYPE : GROUP_TYPE;
    }


    /**
     * Получить количество типов детей
     *
     * @return количество
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Получить колчиество типов groups
     *
     * @return количество
     */
    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Удалить ребенка из списка
     */
    public boolean removeChild(int groupPosition, int childPosition) {
        // Negative positions return false. The child comes from getChild (keyed by group id) and
        // is removed by equals from the list under the same group id key. Notification happens only
        // when that list exists and is not empty.
        if (groupPosition >= 0 && childPosition >= 0) {
            Challenge challengeItem = (Challenge) getChild(groupPosition, childPosition);
            if (challengeItem != null) {
                List<Challenge> children = childrenByGroup.get(groups.get(groupPosition).getId());
                if (children != null && !children.isEmpty()) {
                    boolean result = children.remove(challengeItem);
                    notifyDataSetChanged();
                    return result;
                }
            }
        }
        return false;
    }


    /**
     * Метод для добавления детей
     *
     * @param data - листи с датой
     */
    public void addChildren(Map<Integer, List<Challenge>> data) {
        if (data != null) {
            // putAll replaces the list under any existing key, and nothing is notified here.
            childrenByGroup.putAll(data);
        }
    }

    /**
     * Метод для сохранения колбэков
     *
     * @param callback - callback
     */
    public void setCallback(ChallengeMenuCallback callback) {
        // A new callback reaches views only when getChildView binds them again.
        this.callback = callback;
    }
}
