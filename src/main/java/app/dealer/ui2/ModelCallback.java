package app.dealer.ui2;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.model.FinanceSummaryResponse;
import app.core.util.ProgressHelper;

public final class ModelCallback implements l.f_2<Object> {
    public final PlanningFragment fragment;
    
    public ModelCallback(PlanningFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void b(l.d_2<Object> call, l.a0<Object> response) {
        // Progress is closed before parsing so that it also closes when decryption or parsing
        // throws. Those exceptions are caught, and the plan data is left unbound.
        ProgressHelper.dismissProgress(fragment.k());
        try {
            String strResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.b));

            FinanceSummaryResponse parsed = new Gson().fromJson(strResponse, FinanceSummaryResponse.class);
            if (h.o.b.d_2.a(parsed.getStatus(), "success")) {
                PlanningFragment planningFragment = fragment;
                PlanningFragment.bindPlanData(planningFragment, parsed);
            }
        } catch (Exception exception) {
            String tag = fragment.tag;
            e.a.a.a.a.n(exception, e.a.a.a.a.i("onResponse: "), tag);
        }
    }
    
    @Override
    public void a(l.d_2<Object> call, Throwable t) {
        // A failed call only closes the progress dialog.
        ProgressHelper.dismissProgress(fragment.k());
    }
}
