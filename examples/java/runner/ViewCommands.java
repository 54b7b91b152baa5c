package runner;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.platform.PlatformViewFactory;

/** `view TYPE {json}`: the engine's part in embedding a platform view. */
public class ViewCommands {
    private static int nextViewId;
    /** The views made, which `click` also reaches. */
    static final List<View> views = new ArrayList<>();

    public static void register() {
        Runner.commands.put("view", (w, rest) -> view(w[1], Runner.json(rest)));
    }

    /** Asks the factory registered under type for a view with these creation params; prints its tree. */
    static void view(String type, Object params) {
        PlatformViewFactory factory = Runner.viewRegistry.getFactory(type);
        if (factory == null) {
            Runner.out.println("no factory for " + type);
            return;
        }
        View view = factory.create(Runner.application, nextViewId++, params).getView();
        views.add(view);
        // On the screen of the Activity on top, as the engine shows it; with none up it is on no screen.
        if (!Runner.activities.isEmpty()) {
            ActivityCommands.top().addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        }
        // Laid out as Dart would place it: the screen's width, its own height.
        int width = Runner.application.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Runner.printView(view, 1);
    }
}
