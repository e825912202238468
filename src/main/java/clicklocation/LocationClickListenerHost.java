package clicklocation;

public interface LocationClickListenerHost {
    void addOnLocationClickListener(LocationClickListener listener);
}
